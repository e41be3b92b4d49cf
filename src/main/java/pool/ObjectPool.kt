/*
 * Keeps reusable instances in a fixed-capacity stack. release pushes onto the end of the array,
 * acquire pops the newest entry, and obtainerSize counts the filled slots at the front.
 */
package pool

open class ObjectPool<T : Any> (maxSize: Int) {
    var obtainerSize: Int = 0
    val obtainerPoolStore: Array<Any?>

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0".toString())
        } else {
            obtainerPoolStore = arrayOfNulls(maxSize)
        }
    }

    open fun acquire(): T? {
        return if (obtainerSize > 0) {
            val lastIndex = obtainerSize - 1
            val out = obtainerPoolStore[lastIndex]
            // Clearing the slot means the pool no longer references an object it has handed out.
            obtainerPoolStore[lastIndex] = null as T?
            --obtainerSize
            return out as T
        } else {
            return null
        }
    }

    open fun release(instance: T) : Boolean {
        var index = 0
        var containsInstance = false

        // An identity scan over the filled slots, so releasing an instance that is already pooled
        // throws IllegalStateException.
        while (index < obtainerSize) {
            if (obtainerPoolStore[index] === instance) {
                containsInstance = true
                break
            }
            index++
        }

        check(!containsInstance) { "Already in the pool!" }
        // When the pool is full, this returns false and the instance is not kept.
        return if (obtainerSize < obtainerPoolStore.size) {
            obtainerPoolStore[obtainerSize] = instance
            ++obtainerSize
            true
        } else {
            false
        }
    }
}
