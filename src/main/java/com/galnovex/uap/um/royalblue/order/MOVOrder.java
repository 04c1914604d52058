/*
 * Sets one property on a control found by symbol name. It does this directly, through a field
 * binding, or through a property binder when the value holds a #{ expression.
 */
package com.galnovex.uap.um.royalblue.order;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.PropertyBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;

/**
 * 业务浏览器指令，用于设置控件属性<M,control,property,value>
 * 
 * 
 */
public class MOVOrder extends RBOrder {

	/**
	 * 业务浏览器指令，用于设置控件属性
	 */
	public MOVOrder() {
		super(MnemonicSymbol.MOVE);

	}

	/**
	 * 业务浏览器指令，用于设置控件属性
	 * 
	 * @param operands
	 */
	public MOVOrder(String... operands) {
		super(MnemonicSymbol.MOVE, operands);
	}

	/**
	 * 运行该条指令
	 * 
	 * @param sessionCtx
	 */
	@Override
	public void run(RoyalBlueContext sessionCtx) {
		String _object = this.getOperand(0);
		String property = this.getOperand(1);
		String value = this.getOperand(2);

		// Operands past the third are joined with spaces, so <lbl, text, hello, world> gives the
		// value "hello world".
		if (operands.size() > 3) {
			for (int i = 3; i < operands.size(); i++) {
				value += " " + this.getOperand(i);
			}
		}
		
		SymbolInfo symbolInfo = sessionCtx.getSymbol(_object);
		if (symbolInfo == null) {
			Log.d("RBOrder", "no found the " + _object);
			return;
		}

		// The control is used both as a UMThirdControl and, below, cast to View.
		UMThirdControl v = symbolInfo.getControl();
		// bindfield attaches a data binder and runs its first binding at once if a binder was
		// created.
		if (property.equalsIgnoreCase("bindfield")) {
			IBinder binder = UMAttributeHelper.setBindField((View) v, value);
			if (binder != null) {
				binder.dataBinding();
			}
		} else {
			// An expression value on a view inside a UMActivity is registered as a PropertyBinder
			// and not set directly; any other value falls through to a literal setProperty.
			if (value != null && value.indexOf("#{") >= 0) {
				View control = (View) v;
				if (control.getContext() instanceof UMActivity
						&& !TextUtils.isEmpty(value)) {
					UMActivity ctx = (UMActivity) control.getContext();
					PropertyBinder binder = new PropertyBinder(ctx, control,
							property, value);
					ctx.addBinderToGroup(binder);
					return;
				}
			}
			v.setProperty(property, value);
		}
	}
}
