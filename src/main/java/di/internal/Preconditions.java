package di.internal;

/** Simple static methods to be called at the start of your own methods to verify correct arguments and state. */
public final class Preconditions {
    /**
     * Throws {@link IllegalStateException} if {@code reference} is null
     *
     * @param <T> The reference type
     * @param reference The reference to check
     */
    public static <T> void checkBuilderRequirement(T reference, Class<T> classInstance) {
        // Unlike checkNotNull, this throws IllegalStateException and names the class, e.g.
        // "java.lang.String must be set".
        if (reference == null) {
            throw new IllegalStateException(classInstance.getCanonicalName() + " must be set");
        }
    }

    /**
     * Throws {@link NullPointerException} if {@code reference} is null, returning reference if not.
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the reference so the check can sit inside an assignment.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws {@link NullPointerException} if {@code reference} is null, returning reference if not.
     *
     * @param errorMessage Error message
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Throws {@link NullPointerException} if {@code reference} is null, returning reference if not.
     *
     * @param <T> The reference type
     * @param reference The reference to check
     * @param errorMessageTemplate The error message template, containing exactly one format specifier
     * @param errorMessageArg The error message argument.
     * @return The fully checked reference.
     */
    public static <T> T checkNotNullWithTemplate(T reference, String errorMessageTemplate, Object errorMessageArg) {
        if (reference == null) {
            // The template is checked only when reference is null, so a bad template goes
            // unnoticed while references are non-null.
            if (!errorMessageTemplate.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }
            // The first and last positions of "%s" differ exactly when it occurs more than once.
            if (errorMessageTemplate.indexOf("%s") != errorMessageTemplate.lastIndexOf("%s")) {
                throw new IllegalArgumentException(
                        "errorMessageTemplate has more than one format specifier");
            }

            // A Class argument is shown by its canonical name. Anything else goes through
            // String.valueOf, so a null argument reads "null".
            String arg =
                    (errorMessageArg instanceof Class)
                            ? ((Class<?>) errorMessageArg).getCanonicalName()
                            : String.valueOf(errorMessageArg);
            // replace is used instead of String.format, so any other % sequence in the template
            // stays as written.
            throw new NullPointerException(errorMessageTemplate.replace("%s", arg));
        }
        return reference;
    }
}
