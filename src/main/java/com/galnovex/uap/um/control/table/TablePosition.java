/*
 * Four regions of a table, passed to ITableStyle methods to choose colours.
 */
package com.galnovex.uap.um.control.table;

/**
 * Which part of a table a grid is: the title corner, the column header, the fixed columns or the
 * content. The table style picks its colours by it.
 */
public enum TablePosition {
	Title, Header, Fixed, Content
}
