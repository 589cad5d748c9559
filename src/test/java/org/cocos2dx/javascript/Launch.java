package org.cocos2dx.javascript;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: launches AppActivity, then makes the bridge calls that the game's script would make,
 * one a line from the file named by -Dcalls ("Class.method arg ..."; # starts a comment), and
 * prints each return value. The scripts that reach the engine print themselves as [engine] lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a device does
public class Launch {
    private static final String[] PACKAGES = {"org.cocos2dx.javascript.sdk.", "org.cocos2dx.javascript.",
            "base.org.hygame.fzgd.sdk.", "base.org.hygame.fzgd."};

    @Test
    public void run() throws Exception {
        ShadowEnvironment.addExternalDir("emulated"); // the device's shared storage
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("AppActivity started");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            int dot = words[0].lastIndexOf('.');
            Method method = find(words[0].substring(0, dot), words[0].substring(dot + 1), args.length);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                values[i] = type == int.class ? Integer.valueOf(args[i])
                        : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
            }
            Object result = method.invoke(null, values);
            System.out.println("> " + line + (method.getReturnType() == void.class ? "" : "\n= " + result));
            Game.idle();
        }
    }

    private static Method find(String className, String name, int arity) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                Class<?> type = Class.forName(className.contains(".") ? className : prefix + className);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == arity
                            && Modifier.isStatic(method.getModifiers())) {
                        return method;
                    }
                }
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(className + "." + name + " with " + arity + " arguments");
    }
}
