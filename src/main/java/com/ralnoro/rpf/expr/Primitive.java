package com.ralnoro.rpf.expr;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.collections.AST;
import com.ralnoro.rpf.data.Level;
import com.ralnoro.rpf.expr.parser.ExpressionSerializer;
import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;
import com.ralnoro.text.Message;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A primitive element: number, character value, missing value or variable.
 */
public class Primitive
    extends ExpressionElement
    implements PrimitiveInterface 
{
    // locale independent
    private static final NumberFormat _numberFormat;
    static {
       // A fixed locale keeps the decimal point as "." whatever the default locale is.
       _numberFormat = NumberFormat.getNumberInstance(Locale.US);
       _numberFormat.setMinimumFractionDigits(0);
       // Up to 20 fraction digits are kept, with no grouping separators, so for example 1234.5
       // stays "1234.5".
       _numberFormat.setMaximumFractionDigits(20);
       _numberFormat.setGroupingUsed(false);
    }
    /**
     * create a new double value.
     * @param value numeric value
     */
    public static Primitive createNumber(double value) 
    {
        return new Primitive(value, ExpressionTokenTypes.NUMBER);       
    }

    /**
     * NumberFormat is not thread safe, so access to the shared instance is synchronized.
     */
    private static synchronized String convertDoubleToString(double value) 
    {
        return _numberFormat.format(value);
    }

    private Primitive(double value, int type) 
    {
        this(convertDoubleToString(value), type);
    }

    /**
     * create a new character value.
     * @param value the value as string.
     */
    public static Primitive createCharacterValue(String value) 
    {
        return new Primitive(value, ExpressionTokenTypes.STRING); 
   }

    private Primitive(String value, int type) 
    {
        super(new CommonAST());

        getAST().setType(type);
        getAST().setText(value);
    }

    Primitive(AST ast) 
    {
        super(ast);
        // Assertions only run when enabled, so in normal runs a wrong AST type is not checked
        // here.
        assert isPrimitive(ast.getType()) : "Tried to instantiate expression as simple type";
        // only variables and formatted variables carry children
        if (ast.getType() != ExpressionTokenTypes.VARIABLE
                && ast.getType() != ExpressionTokenTypes.FORMAT)
            assert ast.getNumberOfChildren() == 0 : "Primitive types are atomic values";
    }

    /**
     * create a variable.
     *
     * @param name The variable name.
     * @param levels A list of triplets organized in a List. 
     *
     * @return a new primitive element.
     */
    static public Primitive createVariable(String name, List levels) {
        return new Primitive(name, levels, ExpressionTokenTypes.VARIABLE);
    }

    /**
     * create a variable with format.
     *
     * @param name The variable name.
     * @param levels A list of triplets organized in a List. 
     *
     * @return a new primitive element.
     */
    static public Primitive createFormattedVariable(String name, List levels) {
        // The inner node is a plain VARIABLE node wrapped by a FORMAT node whose text is
        // "formatted". ASTExpressionUtil depends on this shape.
        Primitive primitive = new Primitive(name, levels, ExpressionTokenTypes.VARIABLE);
        // A null level list adds no level children to the wrapper.
        Primitive formatted = new Primitive("formatted",
                null, ExpressionTokenTypes.FORMAT);
        formatted.getAST().addChild(primitive.getAST());
        return formatted;
    }

    private Primitive(String name, List levels, int token) 
    {
        super(new CommonAST());
    
        getAST().setType(token);
        getAST().setText(name);

        // A null levels argument is allowed and yields no children. Every element must be a Level,
        // or a ClassCastException is thrown.
        if (levels != null) {
            // each level becomes a "." node with dimension, hierarchy and level names
            for (Iterator i = levels.iterator(); i.hasNext(); ) {
                Level l = (Level)i.next();
                
                AST level = new CommonAST();
                // getLevels reads the name children in dimension, hierarchy, level order.
                level.setType(ExpressionTokenTypes.DOT);
                level.setText(".");
                AST dimension = new CommonAST();
                dimension.setType(ExpressionTokenTypes.LEVEL_NAME);
                dimension.setText(l.getDimension());
                level.addChild(dimension);
                AST hierarchy = new CommonAST();
                hierarchy.setType(ExpressionTokenTypes.LEVEL_NAME);
                hierarchy.setText(l.getHierarchy());
                level.addChild(hierarchy);
                AST levelString = new CommonAST();
                levelString.setType(ExpressionTokenTypes.LEVEL_NAME);
                levelString.setText(l.getLevel());
                level.addChild(levelString);
                getAST().addChild(level);
            }
        }
    }

    /**
     * a primitive is a primitive.
     * @return true
     */
    public boolean isPrimitive() 
    {
        return true;
    }

    /**
     * a primitive has no children.
     * @return false
     */
    public boolean hasChildren() 
    {
        return false;
    }

    public int getType() 
    {
        return getAST().getType();    
    }

    public String getExpressionString() throws SerializationException 
    {
        ExpressionSerializer s = new ExpressionSerializer();
        String result = "";
        try {
            result = s.serializePrimitive(getAST());
        } catch (RecognitionException e) {
            throw new SerializationException(e, 
                    RB.getStringResource("Primitive.getExpressionString.Recognition.txt"));
        }
        return result;
    }

    public String toString() 
    {
        String result;
        try {
            result = getExpressionString();
        } catch (SerializationException e) {
            result = Message.format(RB.getStringResource("Primitive.toString.Serialization.fmt.txt"),e);
        }
        return result;
    }

    /**
     * @return the missing value which can be used in compare operations
     */
    public static PrimitiveInterface createMissingValue()
    {
        return new Primitive("missing", ExpressionTokenTypes.MISSING);
    }

}
