/*
 * Builds the option list for the given type with MonetaryUnit.getMonetaryUnit and hands it
 * straight back to the view, synchronously, within getData.
 */
package com.obbero.rex.ui.mine.languageunit;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.MonetaryUnit;

public class LanguageUnitPresenter extends BasePresenter<LanguageUnitContract.LanguageUnitView> implements LanguageUnitContract.LanguageUnitPresenter {

  LanguageUnitPresenter(LanguageUnitContract.LanguageUnitView view) {
    super(view);
  }

  @Override
  public void getData(int type) {
    getView().getDataFinish(MonetaryUnit.getMonetaryUnit(type));
  }
}
