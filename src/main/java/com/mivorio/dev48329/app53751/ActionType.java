/*
 * Three constants naming how a feed item is acted on.
 */
package com.mivorio.dev48329.app53751;

enum ActionType {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
