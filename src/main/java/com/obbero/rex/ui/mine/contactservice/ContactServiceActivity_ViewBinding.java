/*
 * Connects ContactServiceActivity's view fields to the views in its layout by id, and routes
 * clicks on btn_send and ll_msg to onViewClicked. The constructor fills the fields after the base
 * binding has run. unbind reverses this by nulling each field and detaching both listeners before
 * passing on to the base unbind. Every lookup is required, so a missing id or a view of the wrong
 * class throws instead of leaving a field null.
 */
package com.obbero.rex.ui.mine.contactservice;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity_ViewBinding;

public class ContactServiceActivity_ViewBinding extends SwipeLoadMoreActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ContactServiceActivity target;

  /**
   * Kept so that unbind can remove the click listener again.
   */
  private View btnSendView;
  private View llMsgView;

  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    // The base binding runs first and sets up the fields it owns.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.icSelect = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'icSelect'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", ConstraintLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
  }

  @Override
  public void unbind() {
    ContactServiceActivity target = this.target;
    // A second unbind throws here rather than failing later on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.etMsg = null;
    target.tvDescription = null;
    target.icSelect = null;
    target.tvType = null;
    target.tvTime = null;
    target.ivImg = null;
    target.groupImg = null;
    target.llMsg = null;
    target.group = null;

    // Detaching the listeners drops the references they hold to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;

    // The base class's fields are cleared last.
    super.unbind();
  }
}
