package gr.bribenor.com.clickdelivery.remote

import app.api.command.g_2

/**
 * Mutable slot whose command stays null until something assigns it.
 */
class CommandHolder(var command: g_2? = null)
