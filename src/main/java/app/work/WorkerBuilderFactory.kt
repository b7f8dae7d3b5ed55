/*
 * Declares a builder that takes WorkerParameters and builds a WorkerBuilderFactory.
 */
package app.work

import androidx.work.WorkerParameters

interface WorkerBuilderFactory {
    interface WorkerBuilder {
        fun withParameters(parameters: WorkerParameters): WorkerBuilder
        fun build(): WorkerBuilderFactory
    }
}
