package com.galnovex.uap.um.entity;

public class BusinessEntity extends EntityRelation {
	public BusinessEntity(String entityName) {
		super(entityName);
	}

	public BusinessEntity(String entityName, long id) {
		super(entityName, id);
	}

	/**
	 * Builds a literal with unquoted keys and single-quoted values, e.g.
	 * {entity:'X',data:{recid:'12'}}. Backslashes and single quotes in values are escaped, and
	 * null becomes ''.
	 */
	public String toJSON() {
		StringBuffer json = new StringBuffer();

		json.append("{entity:'" + getEntityName() + "',data:{");

		String first = "";
		for (String attr : innerData.keySet()) {
			json.append(first + attr + ":'"
					+ this.getString(attr).replace("\\", "\\\\").replace("'", "\\'") + "'");
			first = ",";
		}

		json.append("}}");

		return json.toString();
	}
}
