/*
 * Connects an EditTextView to its inflated children. The constructor looks up each required view
 * by id, stores it in the widget's package-visible fields and routes delete-icon taps to
 * onClickDelete. unbind undoes this once by nulling the fields and detaching the click listener.
 */
package today.traveler.guide.app.ui.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import today.traveler.guide.R;

public class EditTextView_ViewBinding implements Unbinder {
  private EditTextView target;

  private View deleteBtn;

  public EditTextView_ViewBinding(EditTextView target) {
    // Uses the widget itself as the root for the id lookups.
    this(target, target);
  }

  public EditTextView_ViewBinding(final EditTextView target, View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", RelativeLayout.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'textInputLayout'", TextInputLayout.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editTextView'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteBtnView' and method 'onClickDelete'");
    target.deleteBtnView = Utils.castView(view, R.id.delete, "field 'deleteBtnView'", ImageView.class);
    deleteBtn = view;
    // The debouncing listener drops rapid repeat taps before calling onClickDelete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    EditTextView target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.textInputLayout = null;
    target.editTextView = null;
    target.deleteBtnView = null;

    // deleteBtn is kept separately so the listener can still be detached after the widget's fields
    // are nulled.
    deleteBtn.setOnClickListener(null);
    deleteBtn = null;
  }
}
