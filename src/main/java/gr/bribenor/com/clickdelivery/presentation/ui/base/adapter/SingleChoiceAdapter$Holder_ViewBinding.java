/*
 * Binds SingleChoiceAdapter.Holder's mTextview to the view with id text on construction and clears
 * it again in unbind.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.norvevik.R;

public class SingleChoiceAdapter$Holder_ViewBinding implements Unbinder {
    private SingleChoiceAdapter.Holder target;

    public SingleChoiceAdapter$Holder_ViewBinding(SingleChoiceAdapter.Holder holder, View view) {
        this.target = holder;
        // Throws if the view has no such id or it is not a TextView.
        holder.mTextview = Utils.findRequiredViewAsType(view, R.id.text, "field 'mTextview'", TextView.class);
    }

    /**
     * A second call finds target null and throws.
     */
    public void unbind() {
        SingleChoiceAdapter.Holder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.mTextview = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
