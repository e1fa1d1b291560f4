/*
 * Gives value objects a reflective toString. The method walks from the runtime class up through
 * each superclass and joins every declared field, static ones included, as name=value pairs.
 */
package com.elroren.vo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseVO implements Serializable {
	
	
	private static final long serialVersionUID = -3704953157958674941L;
	
	public String toString() {
		String returnString = "";
		Class<?> currentClass = this.getClass();
		do {
			returnString += getFields(currentClass);
			currentClass = currentClass.getSuperclass();
		} while (currentClass != null);
	
		// The substring drops the trailing comma. At least one field is always listed, because
		// this class declares serialVersionUID.
		return this.getClass().getSimpleName() + ":"
				+ returnString.substring(0, returnString.length() - 1);
	}
	public String getFields(Class<?> currentClass) {
		Field[] classFields = currentClass.getDeclaredFields();
		String members = "";
	
		for (Field field : classFields) {
			field.setAccessible(true);
			members += field.getName() + "=";
			try {
				// If reading the field fails, the error is printed and the pair is emitted with an
				// empty value, as in "name=,".
				members += field.get(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			members += ",";
		}
		return members;
	}
}
