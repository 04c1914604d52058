/*
 * Reads a DSL page order by order and carries each one out at once against a single
 * RoyalBlueContext. Controls are built by reflection and registered as symbols, binders attach to
 * symbols already declared, functions are stored on the window as text, and the other orders
 * become RBOrder objects that run straight away. Because each order only sees what came before it,
 * a parent or bound control must be declared earlier in the page.
 */
package com.galnovex.uap.um.royalblue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;
import com.galnovex.uap.um.royalblue.base.SymbolType;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.ACTOrder;
import com.galnovex.uap.um.royalblue.order.EVTOrder;
import com.galnovex.uap.um.royalblue.order.MOVOrder;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.Arrays;

/**
 * Runs a DSL page (its form: MnemonicSymbol) in a window: builds the controls it declares through
 * ThirdControl, makes its binders, and runs its orders in the order they are written.
 */
public class RoyalBlueRunner {

	private static final String CONTROL_PACKAGE = "com.galnovex.uap.um.control.";

	/**
	 * One symbol table, shared by every page this runner executes.
	 */
	private final RoyalBlueContext mContext;

	public RoyalBlueRunner(UMActivity ctx) {
		mContext = new RoyalBlueContext(ctx);
	}

	public RoyalBlueContext getContext() {
		return mContext;
	}

	/**
	 * Runs the page. With attach, its top controls (those declared without a parent) are added to
	 * the parent. Returns the first top control, null when there is none.
	 */
	public View executeContent(ViewGroup parent, String content, boolean attach) throws RoyalBlueException {
		View first = null;
		String function = null;
		StringBuilder body = null;
		// Scanning jumps from each "<" to the next ">", so any text between orders is skipped.
		int pos = content.indexOf('<');
		while (pos >= 0) {
			int end = content.indexOf('>', pos);
			if (end < 0) {
				throw new RoyalBlueException("指令没有结束 - " + content.substring(pos));
			}
			String text = content.substring(pos + 1, end).trim();
			// Operands are split on white space, so a single operand cannot contain spaces.
			String[] tokens = text.split("\\s+");
			MnemonicSymbol symbol = MnemonicSymbol.parse(tokens[0]);
			String[] ops = Arrays.copyOfRange(tokens, 1, tokens.length);
			// Inside a function nothing is checked or run, and each order is only copied; for
			// example, "<F f><C a X><F>" stores "<C a X>" under f and builds nothing now.
			if (function != null) {
				// a function's orders are kept as written until its closing <F>
				if (symbol == MnemonicSymbol.FUNCTION && ops.length == 0) {
					mContext.getActivity().addFunction(function, body.toString());
					function = null;
				} else {
					body.append(content, pos, end + 1);
				}
			} else if (symbol == null) {
				throw new RoyalBlueException("未知的指令 - <" + text + ">");
			} else if (symbol == MnemonicSymbol.FUNCTION) {
				function = operand(ops, 0, text);
				body = new StringBuilder();
			} else if (symbol == MnemonicSymbol.CONTROL) {
				View v = createControl(ops, text);
				// Fewer than three operands means no parent was named, so the control is a top
				// one.
				if (ops.length < 3 && first == null) {
					first = v;
				}
				if (ops.length < 3 && attach && parent != null) {
					parent.addView(v);
				}
			} else if (symbol == MnemonicSymbol.BINDER) {
				createBinder(ops, text);
			} else {
				createOrder(symbol, ops).run(mContext);
			}
			pos = content.indexOf('<', end + 1);
		}
		// A page that ends inside a function is rejected, although the orders before it have
		// already run.
		if (function != null) {
			throw new RoyalBlueException("function没有结束 - " + function);
		}
		return first;
	}

	private RBOrder createOrder(MnemonicSymbol symbol, String[] ops) {
		switch (symbol) {
		case MOVE:
			return new MOVOrder(ops);
		case EVENT:
			return new EVTOrder(ops);
		default:
			// Only ACTION reaches this branch, since executeContent handles CONTROL, BINDER and
			// FUNCTION itself.
			return new ACTOrder(ops);
		}
	}

	/**
	 * &lt;C name type [parent]&gt;: the control gets a new id, known to the window by its name.
	 */
	private View createControl(String[] ops, String text) throws RoyalBlueException {
		String name = operand(ops, 0, text);
		String type = operand(ops, 1, text);
		// A type without a dot, such as Foo, becomes com.galnovex.uap.um.control.Foo.
		String className = type.indexOf('.') >= 0 ? type : CONTROL_PACKAGE + type;
		UMActivity activity = mContext.getActivity();
		View v;
		try {
			// The class needs a public constructor that takes a Context; any reflection failure
			// becomes a RoyalBlueException.
			v = (View) Class.forName(className).getConstructor(Context.class).newInstance(activity);
		} catch (Exception e) {
			throw new RoyalBlueException("无法创建控件 - " + type + " - " + e);
		}
		if (!(v instanceof UMThirdControl)) {
			throw new RoyalBlueException("不是控件 - " + type);
		}
		int id = Common.genericId();
		ThirdControl.createControl(v, id);
		activity.putControlId(name, id);
		if (ops.length > 2) {
			// The parent is looked up by symbol name, so it must be a control declared earlier and
			// it must be a ViewGroup.
			SymbolInfo parent = mContext.getSymbol(ops[2]);
			if (parent == null || parent.getSymbolType() != SymbolType.CONTROL
					|| !(parent.getControl() instanceof ViewGroup)) {
				throw new RoyalBlueException("没有找到容器 - " + ops[2]);
			}
			((ViewGroup) parent.getControl()).addView(v);
		}
		mContext.addSymbol(name, new SymbolInfo((UMThirdControl) v));
		return v;
	}

	/**
	 * &lt;B name control field&gt;: the binder joins the window's binder group; it binds when the page
	 * has run (DynamicView).
	 */
	private void createBinder(String[] ops, String text) throws RoyalBlueException {
		String name = operand(ops, 0, text);
		String control = operand(ops, 1, text);
		String field = operand(ops, 2, text);
		SymbolInfo info = mContext.getSymbol(control);
		if (info == null) {
			throw new RoyalBlueException("没有找到控件 - " + control);
		}
		// A null result means the control cannot take a binder, and that fails the page.
		IBinder binder = UMAttributeHelper.setBindField((View) info.getControl(), field);
		if (binder == null) {
			throw new RoyalBlueException("控件不能绑定 - " + control);
		}
		mContext.addSymbol(name, new SymbolInfo(info.getControl(), binder));
	}

	private static String operand(String[] ops, int index, String text) throws RoyalBlueException {
		// Too few operands fail the whole page, with the order's text in the message.
		if (index >= ops.length) {
			throw new RoyalBlueException("指令缺少参数 - <" + text + ">");
		}
		return ops[index];
	}
}
