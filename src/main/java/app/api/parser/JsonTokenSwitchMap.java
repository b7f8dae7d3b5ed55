/*
 * Holds two identical lookup tables indexed by JsonToken ordinal, giving BEGIN_ARRAY 1,
 * BEGIN_OBJECT 2, STRING 3, NUMBER 4 and BOOLEAN 5; each is sized to JsonToken.values(), so every
 * ordinal is in range.
 */
package app.api.parser;

import android.util.JsonToken;

public final class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$android$util$JsonToken = new int[JsonToken.values().length];
    public static final int[] $SwitchMap$android$util$JsonToken$;

    static {
        $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        $SwitchMap$android$util$JsonToken[JsonToken.STRING.ordinal()] = 3;
        $SwitchMap$android$util$JsonToken[JsonToken.NUMBER.ordinal()] = 4;
        $SwitchMap$android$util$JsonToken[JsonToken.BOOLEAN.ordinal()] = 5;
        // Every token not set here, such as NULL or END_OBJECT, keeps 0, which matches none of the
        // five cases.
        $SwitchMap$android$util$JsonToken$ = new int[JsonToken.values().length];
        $SwitchMap$android$util$JsonToken$[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        $SwitchMap$android$util$JsonToken$[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        $SwitchMap$android$util$JsonToken$[JsonToken.STRING.ordinal()] = 3;
        $SwitchMap$android$util$JsonToken$[JsonToken.NUMBER.ordinal()] = 4;
        $SwitchMap$android$util$JsonToken$[JsonToken.BOOLEAN.ordinal()] = 5;
    }
}
