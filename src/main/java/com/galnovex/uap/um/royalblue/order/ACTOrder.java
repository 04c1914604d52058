/*
 * Defines an action from DSL operands in two steps. run stores the order in the window under its
 * action id. execute runs later, when the event fires: it merges the operand pairs into the event
 * arguments, then passes them to ActionProcessor and to the window container's script method.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 业务浏览器指令，用于定义动作<A,action,method,key,value,...>
 * 
 * Running the order registers the action with the window; an event naming "action:&lt;action&gt;"
 * then executes it: the key/value pairs join the event's arguments and the method (e.g.
 * "this.save()") runs in the window's script container, as a built window's action does.
 */
public class ACTOrder extends RBOrder {

	public ACTOrder(String... operands) {
		super(MnemonicSymbol.ACTION, operands);
	}

	@Override
	public void run(RoyalBlueContext sessionCtx) {
		sessionCtx.getActivity().addActionOrder(this.getOperand(0), this);
	}

	public void execute(UMActivity ctx, UMEventArgs args, View v) {
		String actionid = this.getOperand(0);
		String method = this.getOperand(1);
		// Key/value pairs start at index 2 and step by two, so operands "a","m","k","v" put k=v
		// into args before anything runs.
		for (int i = 2; i < operands.size(); i += 2) {
			args.put(this.getOperand(i), this.getOperand(i + 1));
		}
		// ActionProcessor and the container's method both receive the same merged args, and the
		// container also gets the sender view's id.
		ActionProcessor.exec(ctx, actionid, args);
		ctx.getContainer().exec(actionid, method, UMActivity.getViewId(v), args);
	}
}
