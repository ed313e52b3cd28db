package base.feature.task.schedule

/**
 * The main screen's start-up task runner. The first commit gives it no task to run, so [start] has nothing to do.
 */
class TaskScheduler private constructor() {

    fun start() {
    }

    companion object {
        private val instance = TaskScheduler()

        @JvmStatic
        fun getInstance(): TaskScheduler = instance
    }
}
