/*
 * Job handler node that always reports active with no node list. On dispose it removes itself from
 * its job, which is cast to JobSupport.
 */
package com

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

internal abstract class JobDisposableNode<out T : Job>(
    job: T
) : HandlerNode(), Disposable, JobState {
    @JvmField
    val job: T = job

    public override val list: JobNodeList?
        get() = null

    override val isActive: Boolean
        get() = true

    override fun dispose() {
        (job as JobSupport).removeNode(this)
    }
}
