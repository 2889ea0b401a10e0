<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- context view: header fields and comment (MessagePresentationServlet: mpstate, mpaction) --%>
<form method="post" action="${mpaction.linkSubmitContext}">
<%@ include file="MsgPresBar.jspf" %>
<table class="context">
<c:forEach var="hf" items="${mpstate.MPSession.context.headerFields}">
<tr><th><c:out value="${hf.displayName}"/></th><td><c:choose><c:when test="${hf.editable and mpstate.MPSession.opMode.messageEditable}">
<input type="text" name="${dnq:paramHeaderField(hf)}" value="<c:out value='${dnq:headerFieldValue(mpstate, hf)}'/>"/></c:when>
<c:otherwise><c:out value="${dnq:headerFieldValue(mpstate, hf)}"/></c:otherwise></c:choose></td></tr></c:forEach>
<tr><th>Comment</th><td><textarea name="wf.Comment" rows="4" cols="60"<c:if test="${not mpstate.MPSession.opMode.commentEditable}"> readonly="readonly"</c:if>><c:out value="${mpstate.MPSession.context.comment}"/></textarea></td></tr>
</table>
</form>
