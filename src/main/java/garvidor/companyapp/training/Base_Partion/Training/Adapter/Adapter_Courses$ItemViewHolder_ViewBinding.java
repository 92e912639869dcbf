/*
 * Binds the views of one Adapter_Courses.ItemViewHolder and releases them again. The constructor
 * looks up thirteen views by id in the inflated row and stores them in the holder's public fields.
 * unbind() nulls those same fields and drops the holder reference. Each binding is meant to be
 * unbound once, after its constructor has run.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

/**
 * Unbinder implementation tied to one holder instance; a null target is what marks the bindings as
 * cleared.
 */
public class Adapter_Courses$ItemViewHolder_ViewBinding implements Unbinder {
  public Adapter_Courses.ItemViewHolder target;

  @UiThread
  public Adapter_Courses$ItemViewHolder_ViewBinding(Adapter_Courses.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup searches source by id and casts the view to the given class. The
    // quoted text names the field in the exception thrown when the view is absent.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count_file = Utils.findRequiredViewAsType(source, R.id.tv_count_file, "field 'tv_count_file'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
    target.ll_attach_down = Utils.findRequiredViewAsType(source, R.id.ll_attach_down, "field 'll_attach_down'", LinearLayout.class);
    target.ll_attach_up = Utils.findRequiredViewAsType(source, R.id.ll_attach_up, "field 'll_attach_up'", LinearLayout.class);
    target.ll_present = Utils.findRequiredViewAsType(source, R.id.ll_present, "field 'll_present'", LinearLayout.class);
    target.tv_present = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'tv_present'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // These last three are looked up as plain View, so no type cast is checked for them.
    target.viewMiddle = Utils.findRequiredView(source, R.id.viewMiddle, "field 'viewMiddle'");
    target.rl_files = Utils.findRequiredView(source, R.id.rl_files, "field 'rl_files'");
    target.iv_arrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_Courses.ItemViewHolder target = this.target;
    // A second call to unbind finds target already null and fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call takes the
    // exception path above.
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_count_file = null;
    target.tv_price = null;
    target.ll_click = null;
    target.ll_attach_down = null;
    target.ll_attach_up = null;
    target.ll_present = null;
    target.tv_present = null;
    target.progressbar = null;
    target.viewMiddle = null;
    target.rl_files = null;
    target.iv_arrow = null;
  }
}
