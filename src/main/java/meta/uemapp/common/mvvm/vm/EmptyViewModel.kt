/*
 * Concrete view model with no state of its own, for screens that need only the base state
 * LiveData.
 */
package meta.uemapp.common.mvvm.vm

class EmptyViewModel : BaseViewModel()
