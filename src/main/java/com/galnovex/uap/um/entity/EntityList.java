/*
 * A List of SimpleEntity that forwards every operation to a private ArrayList and adds no checks
 * of its own. The entity classes here do not override equals, so for them contains, indexOf,
 * lastIndexOf and remove(Object) match entities by identity, not by attribute values.
 */
package com.galnovex.uap.um.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class EntityList implements List<SimpleEntity> {
	private List<SimpleEntity> inner = new ArrayList<SimpleEntity>();

	@Override
	public boolean add(SimpleEntity item) {
		return this.inner.add(item);
	}

	@Override
	public void add(int index, SimpleEntity item) {
		// index must lie in 0..size, otherwise ArrayList throws IndexOutOfBoundsException; later
		// items shift right.
		this.inner.add(index, item);
	}

	@Override
	public boolean addAll(Collection<? extends SimpleEntity> items) {
		return this.inner.addAll(items);
	}

	@Override
	public boolean addAll(int index, Collection<? extends SimpleEntity> items) {
		return this.inner.addAll(index, items);
	}

	@Override
	public void clear() {
		this.inner.clear();
	}

	@Override
	public boolean contains(Object o) {
		return this.inner.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return this.inner.containsAll(c);
	}

	@Override
	public SimpleEntity get(int index) {
		return this.inner.get(index);
	}

	@Override
	public int indexOf(Object o) {
		return this.inner.indexOf(o);
	}

	@Override
	public boolean isEmpty() {
		return this.inner.isEmpty();
	}

	@Override
	public Iterator<SimpleEntity> iterator() {
		// ArrayList iterators are fail-fast: changing the list outside the iterator during a loop
		// throws ConcurrentModificationException.
		return this.inner.iterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		return this.inner.lastIndexOf(o);
	}

	@Override
	public ListIterator<SimpleEntity> listIterator() {
		return this.inner.listIterator();
	}

	@Override
	public ListIterator<SimpleEntity> listIterator(int index) {
		return this.inner.listIterator(index);
	}

	@Override
	public boolean remove(Object o) {
		return this.inner.remove(o);
	}

	@Override
	public SimpleEntity remove(int index) {
		// Removes by position, unlike remove(Object); a call with an int argument picks this
		// overload.
		return this.inner.remove(index);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return this.inner.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return this.inner.retainAll(c);
	}

	@Override
	public SimpleEntity set(int index, SimpleEntity item) {
		return this.inner.set(index, item);
	}

	@Override
	public int size() {
		return this.inner.size();
	}

	@Override
	public List<SimpleEntity> subList(int fromIndex, int toIndex) {
		// Returns a view backed by the inner list. Changes through the view write through, and
		// structural changes to this list invalidate it.
		return this.inner.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		return this.inner.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		// Fills a when it is large enough, otherwise allocates a new array of the same runtime
		// type.
		return this.inner.toArray(a);
	}
}
