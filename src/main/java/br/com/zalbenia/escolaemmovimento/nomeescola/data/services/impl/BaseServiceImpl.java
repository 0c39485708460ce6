/*
 * Abstract class with no members, so extending it adds neither state nor behavior.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

public abstract class BaseServiceImpl {
}
