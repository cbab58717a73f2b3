/*
 * Declares only the no-argument callback that ContainerComponent runs on each click.
 */
package com.miderel.getex.util;

public class ButtonComponent {

	public interface ButtonClickListener {
		void dispatch();
	}
}
