package app.buds.ui

import command.GestureConfig
import di.TwsBudsManagerClient

// The names the head-nod reset dialog uses for the earbuds' gesture config.

/** Sends a gesture config to the earbuds. */
fun TwsBudsManagerClient.applyGestureConfig(address: String, config: GestureConfig) = setEventListener(address, config)

/** The earbuds' gesture config as they report it. */
fun TwsBudsManagerClient.getGestureConfig(address: String) = getBudsConfig(address)
