package com.pelnono.apps.android.text.style;

/**
 * Link span for an affiliated link: it opens like any PepperURLSpan, and its own type lets the
 * renderer find these links and mark them.
 */
public class PepperAffiliatedURLSpan extends PepperURLSpan {

    public PepperAffiliatedURLSpan(String url) {
        super(url);
    }
}
