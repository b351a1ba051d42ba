/*
 * Represents one selectable option, either a currency unit or a language. It has a display name,
 * an icon id, a checked flag, and a two-letter code worked out from the name when the option is
 * constructed. getMonetaryUnit builds the option list for either kind, with every option
 * unchecked.
 */
package com.obbero.rex.bean;

import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.utils.ResourceUtil;

import java.util.ArrayList;

public class MonetaryUnit {
	/**
	 * 币名
	 */
	private String name;
	/**
	 * 是否选中
	 */
	private boolean isCheck;

	public int resId;
	/**
	 * 国家
	 */
	public String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * unit must be non-null, since unit.equals is called on it. The name is compared with the
	 * localized unit strings and with the literals 中文 and English: 中文 yields CN and English yields
	 * US. A name that matches none of them falls through to JP, the same code the JPY unit gets.
	 */
	public MonetaryUnit(String unit,int resId, boolean isCheck) {
		this.name = unit;
		this.isCheck = isCheck;
		this.resId=resId;

		if (unit.equals(ResourceUtil.getContent(AppContext.context(), R.string.unit_cny))||
				unit.equals("中文"))
			value="CN";
		else if(unit.equals(ResourceUtil.getContent(AppContext.context(), R.string.unit_usd))||
				unit.equals("English"))
			value="US";
		else if(unit.equals(ResourceUtil.getContent(AppContext.context(), R.string.unit_krw)))
			value="KR";
		else if(unit.equals(ResourceUtil.getContent(AppContext.context(), R.string.unit_eur)))
			value="ER";
		else if(unit.equals(ResourceUtil.getContent(AppContext.context(), R.string.unit_jpy)))
			value="JP";
		else
			value="JP";
	}

	/**
	 * @param type 币种类型  单位1, 语言2
	 */
	public static ArrayList<MonetaryUnit> getMonetaryUnit(int type) {
		// type 1 yields five currency options. Any other value, not just 2, yields the two
		// language options.
		ArrayList<MonetaryUnit> monetaryUnits = new ArrayList<>();
		if (type == 1) {
			monetaryUnits.add(new MonetaryUnit(ResourceUtil.getContent(AppContext.context(),R.string.unit_cny),
					R.drawable.ic_jpn_unit, false));
			monetaryUnits.add(new MonetaryUnit(ResourceUtil.getContent(AppContext.context(),R.string.unit_usd),
					R.drawable.ic_usa_uint, false));
			monetaryUnits.add(new MonetaryUnit(ResourceUtil.getContent(AppContext.context(),R.string.unit_jpy),
					R.drawable.ic_jpn_unit, false));
			monetaryUnits.add(new MonetaryUnit(ResourceUtil.getContent(AppContext.context(),R.string.unit_krw),
					R.drawable.ic_krw_unit, false));
			monetaryUnits.add(new MonetaryUnit(ResourceUtil.getContent(AppContext.context(),R.string.unit_eur),
					R.drawable.ic_eur_unit, false));
		} else {
			monetaryUnits.add(new MonetaryUnit("中文", R.drawable.ic_china, false));
			monetaryUnits.add(new MonetaryUnit("English", R.drawable.ic_usa, false));
		}
		return monetaryUnits;
	}

}
