/*
 * Adds nothing to NetworkRequester; StylePresenter creates one for itself when it is constructed.
 */
package app.style.model;

import app.style.base.NetworkRequester;

public class StyleModel extends NetworkRequester {


}
