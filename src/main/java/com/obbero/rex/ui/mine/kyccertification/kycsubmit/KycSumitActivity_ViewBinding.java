/*
 * Connects the KycSumitActivity form to its layout. The constructor finds each required view by id
 * under a source view and casts it into the matching activity field. For nine of those views it
 * also installs a DebouncingOnClickListener that forwards the click to target.onViewClicked. Those
 * nine clickable views are kept in this object's own fields so unbind can detach their listeners
 * later. unbind must run once after binding: it nulls the activity's view fields and the
 * listeners, and drops the target reference.
 */
package com.obbero.rex.ui.mine.kyccertification.kycsubmit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class KycSumitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private KycSumitActivity target;

  /**
   * Clickable views are held here so their listeners can be removed in unbind. Each is assigned in
   * the two-argument constructor right after its lookup.
   */
  private View view2131296866;

  private View view2131296841;

  private View view2131296373;

  private View view2131296374;

  private View view2131296375;

  private View view2131296462;

  private View view2131296464;

  private View view2131296463;

  private View view2131296324;

  @UiThread
  public KycSumitActivity_ViewBinding(KycSumitActivity target) {
    // Binds against the activity window's decor view, so the content layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KycSumitActivity_ViewBinding(final KycSumitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_country_area_value, "field 'tvCountryAreaValue' and method 'onViewClicked'");
    target.tvCountryAreaValue = Utils.castView(view, R.id.tv_country_area_value, "field 'tvCountryAreaValue'", TextView.class);
    view2131296866 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not reach
    // onViewClicked twice. All nine listeners call the same handler, which receives the clicked
    // view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_type_value, "field 'tvCardTypeValue' and method 'onViewClicked'");
    target.tvCardTypeValue = Utils.castView(view, R.id.tv_card_type_value, "field 'tvCardTypeValue'", TextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
    // cast in one step.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    // etBirthday, etCardBirthday and etCardEnd are cast as TextView rather than EditText, and each
    // also gets the shared click listener.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onViewClicked'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_card_birthday, "field 'etCardBirthday' and method 'onViewClicked'");
    target.etCardBirthday = Utils.castView(view, R.id.et_card_birthday, "field 'etCardBirthday'", TextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_card_end, "field 'etCardEnd' and method 'onViewClicked'");
    target.etCardEnd = Utils.castView(view, R.id.et_card_end, "field 'etCardEnd'", TextView.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardOne = Utils.findRequiredViewAsType(source, R.id.tv_card_one, "field 'tvCardOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_pic, "field 'ivCardPic' and method 'onViewClicked'");
    target.ivCardPic = Utils.castView(view, R.id.iv_card_pic, "field 'ivCardPic'", ImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardTwo = Utils.findRequiredViewAsType(source, R.id.tv_card_two, "field 'tvCardTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_pic_two, "field 'ivCardPicTwo' and method 'onViewClicked'");
    target.ivCardPicTwo = Utils.castView(view, R.id.iv_card_pic_two, "field 'ivCardPicTwo'", ImageView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardThree = Utils.findRequiredViewAsType(source, R.id.tv_card_three, "field 'tvCardThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_pic_three, "field 'ivCardPicThree' and method 'onViewClicked'");
    target.ivCardPicThree = Utils.castView(view, R.id.iv_card_pic_three, "field 'ivCardPicThree'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etToName has no listener, so unbind only nulls its field.
    target.etToName = Utils.findRequiredViewAsType(source, R.id.et_toName, "field 'etToName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KycSumitActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and any later access to the fields
    // sees null.
    target.tvCountryAreaValue = null;
    target.tvCardTypeValue = null;
    target.etName = null;
    target.tvCardNumber = null;
    target.etCardNum = null;
    target.etBirthday = null;
    target.etCardBirthday = null;
    target.etCardEnd = null;
    target.tvCardOne = null;
    target.ivCardPic = null;
    target.tvCardTwo = null;
    target.ivCardPicTwo = null;
    target.tvCardThree = null;
    target.ivCardPicThree = null;
    target.btnSure = null;
    target.etToName = null;

    // Each stored view has its listener removed before the field is cleared, because the anonymous
    // listener captures the target activity.
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
