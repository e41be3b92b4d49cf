/*
 * Wraps RatingDataSource: asking is allowed only while the store app exists and no answer is
 * stored, and completeRating stores one for good.
 */
package review

/** The app's rating prompt: whether the store's in-app review can be asked for, and its end. */
class RatingManager(private val dataSource: RatingDataSource) {

    /** The store's in-app review can be asked for: its app is there and the user has not rated. */
    val canRequestFeedback: Boolean
        get() = dataSource.storeInstalled && !dataSource.ratingCompleted

    /** The user rated or wrote feedback: the prompt is not shown again. */
    fun completeRating() {
        dataSource.ratingCompleted = true
    }
}
