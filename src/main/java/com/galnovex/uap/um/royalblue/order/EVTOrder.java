/*
 * Wires a script action to an event on a named control. The operands are the object symbol, the
 * event name, the action, then key/value pairs. Running the order looks the control up in the
 * context's symbol table and passes the event and action to the control's setProperty.
 */
package com.galnovex.uap.um.royalblue.order;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

/**
 * 业务浏览器指令，用于动态控件事件编排<E,object,event,action,key,value,...>
 * 
 * 
 */
public class EVTOrder extends RBOrder {
	/**
	 * 业务浏览器指令，用于动态控件事件编排
	 * 
	 * @param operands
	 */
	public EVTOrder(String... operands) {
		super(MnemonicSymbol.EVENT, operands);
	}

	/**
	 * 业务浏览器指令，用于动态控件事件编排
	 */
	public EVTOrder() {
		super(MnemonicSymbol.EVENT);
	}

	/**
	 * 运行该条指令
	 * 
	 * @param sessionCtx
	 * @throws RoyalBlueException
	 */
	@Override
	public void run(RoyalBlueContext sessionCtx) throws RoyalBlueException {
		String _object = this.getOperand(0);
		String event = this.getOperand(1);
		String action = this.getOperand(2);

		// With no action there is nothing to bind, so the order is skipped without any log.
		if (Common.isEmpty(action)) {
			return;
		}

		UMActivity activity = sessionCtx.getActivity();
		SymbolInfo symbolInfo = sessionCtx.getSymbol(_object);
		if (symbolInfo == null) {
			Log.d("RBOrder", "no found the " + _object);
			return;
		}

		View v = (View) symbolInfo.getControl();
		if (v == null) {
			return;
		}

		UMEventArgs args = new UMEventArgs(activity);
		// Pairs start at operand 3, so <btn, onclick, save, id, 5> yields args {id: 5}.
		for (int i = 3; i < this.getOperandList().size(); i += 2) {
			args.put(this.getOperand(i), this.getOperand(i + 1));
		}

		if (event.equalsIgnoreCase("onrowclick")) {
			event = "" + event;
		}
		
		// 如果是onload事件，则添加到onloads集合中执行处理
		if(event.equalsIgnoreCase("onload")) {
			// Only onload events use the args: they are queued here, and the property is still set
			// below, so onload takes both paths.
			activity.addOnloads(v, event, action, args);
		}
		
		// Third-party controls set the property themselves; plain views go through the helper.
		if (v instanceof UMThirdControl) {
			((UMThirdControl) v).setProperty(event, action);
		} else {
			UMAttributeHelper.setProperty(v, event, action);
		}
	}
}
