package util.text.string.builder;

public class StringBuilders {

    /**
     * Appends the number and the suffix to the builder and returns the built text.
     */
    public static String appendAndBuild(StringBuilder builder, int number, String suffix) {
        // For a builder holding "Abc", number 5 and suffix "x", this returns "Abc5x". The passed
        // builder keeps the appended text.
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }
}
