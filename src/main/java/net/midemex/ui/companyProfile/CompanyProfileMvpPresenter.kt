/*
 * Interface tying the company profile presenter to its view type, adding no methods of its own.
 */
package net.midemex.ui.companyProfile

import net.midemex.ui.base.MvpPresenter

interface CompanyProfileMvpPresenter<V : CompanyProfileMvpView> : MvpPresenter<V>
