package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * A search-as-you-type entry: the text shown and what it points at.
 */
public class SearchSuggestion implements Serializable {

    private String text;
    private SearchSuggestionPayload payload;

    public String getText() {
        return text;
    }

    public SearchSuggestionPayload getPayload() {
        return payload;
    }
}
