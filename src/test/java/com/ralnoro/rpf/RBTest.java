/*
 * Checks that each package's RB class reads its own resource bundle, and that every key the main
 * sources pass as a literal to getStringResource exists in the bundle of the package that holds
 * the call. The first test also shows that the lookup forms agree for the keys and locales tried:
 * a key split into a prefix and a suffix, and a Locale argument, give the same text as the single
 * key.
 */
package com.ralnoro.rpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;

public class RBTest {

    @Test
    public void eachPackageReadsItsOwnBundle() {
        String key = "Context.remove.NoSuchElementException.txt";
        assertEquals("The rule is not in this context.", RB.getStringResource(key));
        assertEquals(RB.getStringResource(key), RB.getStringResource("Context.remove.", "NoSuchElementException.txt"));
        assertEquals(RB.getStringResource(key), RB.getStringResource(key, Locale.ENGLISH));
        assertEquals(RB.getStringResource(key), RB.getStringResource("Context.", "remove.NoSuchElementException.txt", Locale.GERMAN));
        assertEquals(RB.getStringResource(key), RB.getResources().getString(key));

        String levelKey = "Level.Constructor.IllegalArgument.txt";
        assertEquals(com.ralnoro.rpf.data.RB.getResources().getString(levelKey),
                com.ralnoro.rpf.data.RB.getStringResource("Level.", "Constructor.IllegalArgument.txt", Locale.FRENCH));
        // The level key lives only in the data bundle, so the root RB does not find it.
        assertTrue(!RB.getResources().containsKey(levelKey));
        String exprKey = "ASTExpressionBuilder.WrongType.txt";
        assertEquals(com.ralnoro.rpf.expr.RB.getResources().getString(exprKey),
                com.ralnoro.rpf.expr.RB.getStringResource("ASTExpressionBuilder.", "WrongType.txt"));
        assertTrue(!com.ralnoro.rpf.data.RB.getResources().containsKey(exprKey));
    }

    @Test
    public void everyKeyTheCodeAsksForIsInItsPackageBundle() throws IOException {
        // The pattern matches only a call whose single argument is a string literal, so two-part
        // calls and calls with a Locale are not checked here.
        Pattern call = Pattern.compile("getStringResource\\(\"([^\"]+)\"\\)");
        Path root = Paths.get("src/main/java/com/ralnoro/rpf");
        int found = 0;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                // For src/main/java/com/ralnoro/rpf/expr/parser/ExpressionLexer.java this gives
                // expr/parser, and for a file directly in the root package it gives an empty
                // string.
                String dir = root.relativize(file.getParent()).toString();
                // A file directly in data uses the data bundle, a file in expr or below it uses
                // the expr bundle, and every other file, the root package included, uses the root
                // bundle.
                ResourceBundle bundle = dir.equals("data") ? com.ralnoro.rpf.data.RB.getResources()
                        : dir.startsWith("expr") ? com.ralnoro.rpf.expr.RB.getResources() : RB.getResources();
                Matcher m = call.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    assertTrue(file + ": " + m.group(1), bundle.containsKey(m.group(1)));
                    found++;
                }
            }
        }
        // Requires more than 20 matched calls, so a pattern that stopped matching, or a tree with
        // few literal calls, fails instead of passing with almost nothing checked.
        assertTrue(found > 20);
    }
}
