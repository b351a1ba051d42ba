/*
 * getData is the only presenter call; the view gets the whole list through setDataOk, bracketed by
 * the progress hooks.
 */
package com.obbero.rex.ui.selectcountry;

import com.obbero.rex.bean.Country;

import java.util.List;

/**
 * Pairs the country picker with its presenter.
 */
public interface SelectCountryContract {
    interface SelectCountryView {
        void setDataOk(List<Country> data);

        void showProgress();

        void hideProgress();
    }

    interface SelectCountryPresenter {
        void getData();
    }
}
