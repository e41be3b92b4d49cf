/*
 * Holds one BudsDao, exposed through a read-only property.
 */
package app.buds.dao

class BudsDaoHolder(val budsDao: BudsDao)
