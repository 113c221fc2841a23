/*
 * Callback through which registered objects receive the connected ITotalRecallService.
 */
package com.talvelia.totalrecall.trial;

public interface ServiceConnectedListener {

	public void onServiceConnected( ITotalRecallService service );
}
