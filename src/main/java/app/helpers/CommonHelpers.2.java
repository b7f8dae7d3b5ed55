package app.helpers;

// The rest of CommonHelpers: a member that reaches one RecyclerView keeps package-private
// (exceptionLabel), so it can't be compiled outside that package.

import androidx.recyclerview.widget.RecyclerView;

public class CommonHelpers {
    public static String appendViewSummary(RecyclerView view, StringBuilder sb) {
        sb.append(view.A());
        return sb.toString();
    }
}
