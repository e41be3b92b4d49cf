package app.navigation

/** A screen's navigation arguments, read from its bundle (androidx.navigation's NavArgs). */
typealias NavigationArgs = androidx.navigation.NavArgs
