/*
 * Question and answer pair; the generated constructor takes problem, then answer.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class CommonProblem {
    public String problem;
    public String answer;
}
