/*
 * Stand-in for alertview's OnItemClickListener (the library isn't served by any registry reached
 * here): told which button of an AlertView was tapped, -1 for the cancel button.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
