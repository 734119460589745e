package app.style.model;

import app.style.base.NetworkRequester;

/**
 * Adds nothing to NetworkRequester; TokenPresenter relies on its request method and
 * client.
 */
public class TokenModel extends NetworkRequester {
}
