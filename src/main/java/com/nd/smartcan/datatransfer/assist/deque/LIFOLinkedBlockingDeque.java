package com.nd.smartcan.datatransfer.assist.deque;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * An optional capacity bounded {@linkplain java.util.concurrent.BlockingDeque blocking deque} based on a linked node.
 * This queue orders elements LIFO (last-in-first-out). Extended {@link LinkedBlockingDeque}
 * so that when you <b>offer</b> some data to this deque it will be placed to the head of queue.<br />
 * 
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

	private static final long serialVersionUID = -4114786347960826192L;

	public LIFOLinkedBlockingDeque() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Inserts the specified element at the front of this queue if it is possible to do so immediately without violating
	 * capacity restrictions.
	 * 
	 * @throws NullPointerException
	 *             if the specified element is null
	 */
	@Override
	public boolean offer(T e) {
		// Inserting at the head instead of the tail is what makes queue-style use behave LIFO.
		return super.offerFirst(e);
	}

	/**
	 * Retrieves and removes the head of the queue represented by this deque. This method differs from {@link #poll()
	 * poll()} only in that it throws an exception if this deque is empty.
	 * 
	 * <p>
	 * This method is equivalent to {@link #removeFirst() removeFirst()}.
	 * 
	 * @return the head of the queue represented by this deque
	 * @throws NoSuchElementException
	 *             if this deque is empty
	 */
	@Override
	public T remove() {
		return super.removeFirst();
	}
}
