/*
 * Holds an ApiCommand reference that callers can set, replace or clear later.
 */
package gr.bribenor.com.clickdelivery.remote

import app.api.command.ApiCommand

class CommandHolder(var command: ApiCommand? = null)
