@file:JvmName("ThreadListBindings")

package app.threadlist

import app.di.AppGraph
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.navigation2.BitmapProvider
import app.navigation3.ImageTransformFactory

/**
 * Binds what the thread list screen injects into the app's graph and the app can make now: the
 * card date formatter's factory, and the image binders' factory with the transformations its cards' images
 * go through. Called once, after AppGraph.init.
 */
fun bindThreadList() {
    AppGraph.bind(InstanceInfoFormatter.InstanceInfoFormatterFactory::class.java) { InstanceInfoFormatter.InstanceInfoFormatterFactory() }
    AppGraph.bind(BitmapProvider::class.java, AppGraph.single<BitmapProvider> { ImageTransformFactory() })
    AppGraph.bind(InstanceViewBinder.ViewBinderFactory::class.java) { InstanceViewBinder.ViewBinderFactory(AppGraph.get(BitmapProvider::class.java)) }
}
