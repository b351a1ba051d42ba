/*
 * Declares the presenter call getData(flag) and the view callback getDataFinish, which receives
 * the resulting MonetaryUnit list.
 */
package com.obbero.rex.ui.mine.languageunit;

import com.obbero.rex.bean.MonetaryUnit;

import java.util.List;

/**
 * @Description:货币单位契约类
 */
public interface LanguageUnitContract {

  interface LanguageUnitPresenter {
    void getData(int flag);
  }

  interface LanguageUnitView {
    void getDataFinish(List<MonetaryUnit> monetaryUnitList);
  }
}
