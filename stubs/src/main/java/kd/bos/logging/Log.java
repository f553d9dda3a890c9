/* Stand-in for the platform's log: writes to stderr, with {} replaced by the arguments. */
package kd.bos.logging;

import java.util.regex.Matcher;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String format, Object... args) {
        String text = format;
        for (Object arg : args) {
            text = text.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println("INFO " + name + " - " + text);
    }

    public void error(String message, Throwable throwable) {
        System.err.println("ERROR " + name + " - " + message);
        throwable.printStackTrace();
    }
}
