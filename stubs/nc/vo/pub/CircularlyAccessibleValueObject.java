package nc.vo.pub;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the outside ERP value object that VOObjectValue wraps (the ERP's own jar can't be
 * had). Keeps attribute values by name; only the two members VOObjectValue calls.
 */
public class CircularlyAccessibleValueObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> values = new HashMap<String, Object>();

	public Object getAttributeValue(String name) {
		return values.get(name);
	}

	public void setAttributeValue(String name, Object value) {
		values.put(name, value);
	}
}
