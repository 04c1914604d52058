/*
 * A typed ArrayList subclass that adds no members of its own.
 */
package com.galnovex.uap.um.context;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class UMContextCollection<T> extends ArrayList<T> {
}
