// Stand-in for ManasCore's ManasSkill: a skill, known by identity.
package io.github.manasmods.manascore.skill.api;

public class ManasSkill {
}
