/*
 * Carries a single language string as an event argument, fixed at construction.
 */
package gr.bribenor.com.clickdelivery.events;

public class LanguageArgs {

    private String language;

    public LanguageArgs(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

}
